/*
 * Holds a person's name, last name, money and picture, all as strings, set only through the
 * constructor; the class has no getters.
 */
package com.example.jabjaishop.check_money.model;

public class CheckMoneyDetailModel {
    private String name;
    private String lastname;
    private String money;
    private String pic;

    public CheckMoneyDetailModel(String name, String lastname, String money, String pic) {
        this.name = name;
        this.lastname = lastname;
        this.money = money;
        this.pic = pic;
    }
}
