/*
 * Not a Baidu SDK class: the short list of places that the stand-in POI search, geocoder and
 * location client (not served here) answer from. The list is a JSON array read once from the
 * file named by the system property baidu.places (default stubs/libs/places.json, relative to
 * the working directory) or, when that file is missing, from places.json on the class path.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StandInPlaces {

    public static class Place {
        public String name;
        public String address;
        public String city;
        public int cityCode;
        public String district;
        public String province;
        public double latitude;
        public double longitude;

        public PoiInfo toPoiInfo() {
            return new PoiInfo(name, address, city, new LatLng(latitude, longitude));
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    private static List<Place> load() {
        File file = new File(System.getProperty("baidu.places", "stubs/libs/places.json"));
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : StandInPlaces.class.getClassLoader().getResourceAsStream("places.json")) {
            if (in == null) {
                return Collections.emptyList();
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(reader, Place[].class)));
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * "广州" and "广州市" both name the place's city "广州市".
     */
    public static boolean inCity(Place place, String city) {
        return place.city.equals(city) || place.city.equals(city + "市");
    }

    /**
     * The code of the city, from its first place in the list; "" for a city the list lacks.
     */
    public static String cityCode(String city) {
        for (Place place : all()) {
            if (inCity(place, city)) {
                return String.valueOf(place.cityCode);
            }
        }
        return "";
    }

    /**
     * The place closest to the point, or null when the list is empty.
     */
    public static Place nearest(double latitude, double longitude) {
        Place nearest = null;
        double best = Double.MAX_VALUE;
        double scale = Math.cos(Math.toRadians(latitude));
        for (Place place : all()) {
            double dLat = place.latitude - latitude;
            double dLng = (place.longitude - longitude) * scale;
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }
}
