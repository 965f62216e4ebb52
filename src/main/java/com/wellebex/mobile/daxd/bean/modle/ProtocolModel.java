/*
 * Describes one agreement document by display name, code and url. getFormatName returns the name
 * in the form used in running text.
 */
package com.wellebex.mobile.daxd.bean.modle;

public class ProtocolModel
{

    private String url;
    private String protocolName;
    private String protocolCode;

    public ProtocolModel()
    {
    }

    /**
     * Sets only the name and code. url stays null until setUrl is called.
     */
    public ProtocolModel(String protocolName, String protocolCode)
    {
        this.protocolName = protocolName;
        this.protocolCode = protocolCode;
    }

    /**
     * Wraps the name in Chinese title marks. Because this is plain string concatenation, a null
     * name yields the marks around the text null.
     */
    public String getFormatName()
    {
        return "《" + protocolName + "》";
    }

    public String getProtocolCode()
    {
        return protocolCode;
    }

    public String getProtocolName()
    {
        return protocolName;
    }

    public String getUrl()
    {
        return url;
    }

    public void setProtocolCode(String protocolCode)
    {
        this.protocolCode = protocolCode;
    }

    public void setProtocolName(String protocolName)
    {
        this.protocolName = protocolName;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
