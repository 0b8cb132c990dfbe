package com.lw.hpnhyd;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lw.hpnhyd.fragments.FragmentMainActivityParent;

/**
 * The launcher activity. Every screen is put into R.id.frame6, starting with the tabbed main
 * screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a restart the fragment manager brings back the screens itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame6, new FragmentMainActivityParent())
                    .commit();
        }
    }
}
