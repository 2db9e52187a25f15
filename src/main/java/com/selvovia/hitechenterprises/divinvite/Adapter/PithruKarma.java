/*
 * Immutable record of one service with an id, name, time, dakshina, image name and description,
 * which PithruKarmaAdapter reads to fill a row and load its picture.
 */
package com.selvovia.hitechenterprises.divinvite.Adapter;

public class PithruKarma {

    private int id;
    private String name;
    private String time;
    private String dakshina;
    private String image;
    private String description;

    public PithruKarma(int id, String name, String time, String dakshina, String image, String description) {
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
        // Joins a fixed base address to the stored image name each time it is called, so the field
        // holds only the relative name and the full URL is built when read.
        return "http://backend.example/webmaster/" + image;
    }

    public String getDescription() {
        return description;
    }
}
