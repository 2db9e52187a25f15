/*
 * Immutable record of one pooja service that PoojaAdapter reads to fill a row and to build the
 * full image URL for Picasso.
 */
package com.selvovia.hitechenterprises.divinvite.Adapter;

public class PoojaService {

    private int id;
    private String name, time, dakshina, image, description;


    /**
     * Stores every argument as given, with no checks, so null values reach the row unchanged.
     */
    public PoojaService(int id, String name, String time, String dakshina, String image, String description) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.dakshina = dakshina;
        this.image = image;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getDakshina() {
        return dakshina;
    }

    public String getImage() {
        // The full URL is rebuilt on each call by putting a fixed base address before the stored
        // image name.
        return "http://backend.example/webmaster/" + image;
    }

    public String getDescription() {
        return description;
    }

}
