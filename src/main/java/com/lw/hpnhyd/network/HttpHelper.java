/*
 * Fetches event data from a remote server over HTTP and turns the JSON replies into entity
 * objects. Each public method builds a URL by joining the base address with a fixed path and sends
 * a request through the one shared RestTemplate. Only when the status is 200 does it parse the
 * body as a string with Gson. Dates in event replies are read as epoch milliseconds by a custom
 * deserializer. Every method returns null when the status check fails.
 */
package com.lw.hpnhyd.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lw.hpnhyd.entity.AllEventEntity;
import com.lw.hpnhyd.entity.CategoriesEntity;
import com.lw.hpnhyd.entity.CultureEntity;
import com.lw.hpnhyd.entity.EventDetailsEntity;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public class HttpHelper {

	/**
	 * The base comes from the system property hpnhyd.server, falling back to the built-in default;
	 * every request URL starts with it.
	 */
	private String BASE_URL = System.getProperty("hpnhyd.server", "http://203.0.113.10:8080/hpnhyd/mobile");
	private String API_EVENT_LIST = "/event";
	private String List_of_CategoriesCount = "/event/eventcategoriescount";
	private String List_of_SubCategoriesCount = "/event/subcategoriescount";
	RestTemplate restTemplate;
	private Context context;

	public HttpHelper(Context context) {
		this.context = context;
		// Passing true registers the default message converters, which include the form support
		// needed to send the MultiValueMap bodies below; the request factory sends requests
		// through Apache HttpComponents.
		restTemplate = new RestTemplate(true);
		restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
	}
	private String getAllEventListUri() {

		return BASE_URL + API_EVENT_LIST;

	}
	private String getAllEventListViewUri(String listId) {

		// For listId 42 this gives BASE_URL followed by /event/42; listId is appended as given,
		// without encoding.
		return BASE_URL + API_EVENT_LIST + "/" + listId;

	}
	private String getAllListCountUri() {

		return BASE_URL + List_of_CategoriesCount;

	}
	private String getAllSubListCountUri() {

		return BASE_URL + List_of_SubCategoriesCount;

	}
	public EventDetailsEntity getEventListDetails(String listId) {

		ResponseEntity<String> response = restTemplate.getForEntity(getAllEventListViewUri(listId),
				String.class);
		EventDetailsEntity eventDetails = null;
		if (response.getStatusCode() == HttpStatus.OK) {

			GsonBuilder gsonBuilder = new GsonBuilder();
			// Reads the JSON value as a long count of milliseconds since the epoch, so 1000
			// becomes a Date one second after the epoch.
			gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
				public Date deserialize(JsonElement json, Type typeOfT,
						JsonDeserializationContext context) throws JsonParseException {
					return new Date(json.getAsLong());
				}
			});

			Gson gson = gsonBuilder.create();
			eventDetails = gson.fromJson(response.getBody().toString(), EventDetailsEntity.class);

		}

		return eventDetails;
	}
	public List<CategoriesEntity> getCategoriesListCount() {

		// Posts with no body; the reply is parsed as a JSON array of CategoriesEntity.
		ResponseEntity<String> response = restTemplate.postForEntity(getAllListCountUri(), null,
				String.class);
		List<CategoriesEntity> eventList = null;

		if (response.getStatusCode() == HttpStatus.OK) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			// The anonymous TypeToken subclass keeps the generic element type, which a plain
			// List.class would lose, so Gson builds CategoriesEntity objects rather than maps.
			Type listType = new TypeToken<List<CategoriesEntity>>() {
			}.getType();
			Gson gson = gsonBuilder.create();
			eventList=gson.fromJson(response.getBody().toString(), listType);
		}
		// Logs the raw body at warning level whatever the status was.
		Log.w("HttpHelper", "events list : " + response.getBody().toString());
		return eventList;
	}
	public List<CultureEntity> getCultureListCount(String catid) {

		MultiValueMap<String, Object> part = new LinkedMultiValueMap<String, Object>();
		// The category id is sent as the single form field typeOfEventId.
		part.add("typeOfEventId", catid);

		ResponseEntity<String> response = restTemplate.postForEntity(getAllSubListCountUri(), part,
				String.class);
		List<CultureEntity> eventList = null;

		if (response.getStatusCode() == HttpStatus.OK) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			Type listType = new TypeToken<List<CultureEntity>>() {
			}.getType();
			Gson gson = gsonBuilder.create();
			eventList=gson.fromJson(response.getBody().toString(), listType);
		}
		Log.w("HttpHelper", "events list : " + response.getBody().toString());
		return eventList;
	}

	public List<AllEventEntity> getEvents(int type, String id) {

		MultiValueMap<String, Object> part = new LinkedMultiValueMap<String, Object>();
		// type selects the filter field: 2 sends typeOfEventId, 3 sends subTypeOfEventId, and any
		// other value posts an empty form. For example, getEvents(3, "7") posts subTypeOfEventId=7
		// to BASE_URL followed by /event.
		if(type==2)
		part.add("typeOfEventId", id);
		else if(type==3)
		part.add("subTypeOfEventId", id);
		ResponseEntity<String> response = restTemplate.postForEntity(getAllEventListUri(), part,
				String.class);
		List<AllEventEntity> catevententities = null;
		if (response.getStatusCode() == HttpStatus.OK) {

			GsonBuilder gsonBuilder = new GsonBuilder();
			// Registers the same epoch-millisecond Date adapter as getEventListDetails, so any
			// Date fields in the list elements are read as longs.
			gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
				public Date deserialize(JsonElement json, Type typeOfT,
						JsonDeserializationContext context) throws JsonParseException {
					return new Date(json.getAsLong());
				}
			});
			Type listType = new TypeToken<List<AllEventEntity>>() {
			}.getType();
			Gson gson = gsonBuilder.create();
			catevententities=gson.fromJson(response.getBody().toString(), listType);
		}
		return catevententities;
	}

}
