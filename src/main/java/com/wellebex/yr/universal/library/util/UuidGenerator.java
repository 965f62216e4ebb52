/*
 * Produces a random UUID string with its dashes removed, turning the 36-character form into 32 hex
 * characters.
 */
package com.wellebex.yr.universal.library.util;

import java.util.UUID;

/*
 * 
 *          <p>Description:Uuid生成工具类.<br/>
 */
public class UuidGenerator
{

    /*
     * 生成新的uuid.
     * 
     * @return uuid.
     */
    public static String newUuid()
    {
        String uuid = UUID.randomUUID().toString();
        return uuid.replaceAll( "-", "" );
    }

}
