/*
 * Holds one contact as a name and a phone number, both plain strings, and is Serializable. Neither
 * value is validated or formatted here.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

public class UserContacts implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String contactsName;
    private String phoneNumber;

    public String getContactsName()
    {
        return contactsName;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setContactsName(String contactsName)
    {
        this.contactsName = contactsName;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }
}
