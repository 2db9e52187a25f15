/*
 * Immutable booking-status record with an int id and five text values, which BookStatusAdapter
 * reads to fill one status row.
 */
package com.selvovia.hitechenterprises.divinvite.Adapter;

public class BookStatus {
    private int id;
    private String name;
    private String mobile;
    private String date;
    private String status;
    private String temple;


    /**
     * Arguments are stored as given without checks, so null values reach the row's text views
     * unchanged.
     */
    public BookStatus(int id, String name, String mobile, String date, String status, String temple) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.date = date;
        this.status = status;
        this.temple = temple;

    }


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTemple() {
        return temple;
    }




}
