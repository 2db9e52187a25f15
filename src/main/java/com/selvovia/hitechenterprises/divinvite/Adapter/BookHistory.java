/*
 * Immutable record of one booking-history entry, holding seven text values set once by the
 * constructor and read back through getters, which BookHistoryAdapter uses to fill one list row.
 */
package com.selvovia.hitechenterprises.divinvite.Adapter;

public class BookHistory {


    private String id;
    private String name;
    private String mobile_no;
    private String email;
    private String place;
    private String date;
    private String familystatus;

    /**
     * Arguments are stored in the order given and none are checked, so null or empty strings pass
     * through unchanged to the row's text views.
     */
    public BookHistory(String id, String name, String mobile_no,String email,String place,String date,String familystatus) {
        this.id = id;
        this.name = name;
        this.mobile_no = mobile_no;
        this.email = email;
        this.place = place;
        this.date = date;
        this.familystatus = familystatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the value stored from the mobile_no constructor argument.
     */
    public String getMobile() {
        return mobile_no;
    }

    public String getEmail() {
        return email;
    }

    public String getPlace() {
        return place;
    }

    public String getDate() {
        return date;
    }

    public String getFamilystatus() {
        return familystatus;
    }

}
