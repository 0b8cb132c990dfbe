#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aar, puts their classes on the class paths, makes R for the app and every library
# package with Debian's aapt, and tells Robolectric where the manifest and resources apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
res=() pkgs=com.lw.hpnhyd
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t"/aar/$scope/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
    done
    [ $scope = test ] && continue
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx 1.0.0 (brought by play-services) defines the support library's resources again
    case $(basename "$aar") in androidx.*) continue ;; esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
  done
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.lw.hpnhyd
EOF
