/*
 * Converts a list to a Base64 string through Java serialization and back, returning an empty
 * string or null instead of throwing on I/O failure.
 */
package com.wellebex.yr.universal.library.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/*
 * 
 * <p>Description:列表编解码工具类.<br/>
 */
public class ListCodec
{
    /**
     * 把list序列化后编码为Base64字符串.
     *
     * @param aList list列表
     * @return 编码后的字符串，失败返回空字符串
     */
    public static String encodeList( List<?> aList )
    {
        try
        {
            // 3000 is only the starting buffer size; the stream grows as needed.
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream( 3000 );
            ObjectOutputStream objectOutputStream;

            objectOutputStream = new ObjectOutputStream( arrayOutputStream );
            // Every element must be serializable, or writeObject throws an IOException and the
            // method returns an empty string.
            objectOutputStream.writeObject( aList );

            // Base64.DEFAULT inserts line breaks in long output; decodeList uses the same flag, so
            // the string round-trips.
            String messages = new String( Base64.encodeToString( arrayOutputStream.toByteArray(), Base64.DEFAULT ) );

            objectOutputStream.close();
            arrayOutputStream.close();

            return messages;
        } catch ( IOException e )
        {
            return "";
        }
    }

    /**
     * 解析返回的列表.
     *
     * @param aListDataString 列表字符串
     * @return 返回列表，失败返回null
     */
    public static List<?> decodeList( String aListDataString )
    {
        try
        {
            byte[] buffers = Base64.decode( aListDataString.getBytes(), Base64.DEFAULT );
            ByteArrayInputStream bais = new ByteArrayInputStream( buffers );
            ObjectInputStream objectInputStream = null;

            objectInputStream = new ObjectInputStream( bais );

            // A stored class that cannot be found at decode time ends in null through the catch
            // below.
            List<?> data = (List<?>) objectInputStream.readObject();

            objectInputStream.close();
            bais.close();

            return data;

        } catch ( IOException | ClassNotFoundException e )
        {
            return null;
        }
    }
}
