/*
 * Turns objects into byte arrays with Java serialization and back, closing the object stream in a
 * finally block and letting every exception reach the caller. The list methods delegate to
 * ListCodec for the Base64 form.
 */
package com.wellebex.yr.universal.library.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/*
 * 序列化工具类.
 */
public class SerializeUtils
{

    /*
     * 反序列化(字节数组到对象).
     * 
     * @param aBytes  字节数组.
     */
    public static Object deserialize( byte[] aBytes )
            throws Exception
    {
        ObjectInputStream inputStream = null;
        try
        {
            inputStream = new ObjectInputStream( new ByteArrayInputStream( aBytes ) );
            // readObject returns whatever object graph was stored; callers cast it.
            return inputStream.readObject();
        } finally
        {
            if ( inputStream != null )
            {
                // Closed even when readObject throws.
                inputStream.close();
            }
        }
    }

    /*
     * 序列化(对象到字节数组).
     * 
     * @param aObject 对象.
     */
    public static byte[] serialize( Object aObject )
            throws Exception
    {
        ObjectOutputStream outputStream = null;
        try
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            outputStream = new ObjectOutputStream( byteArrayOutputStream );
            outputStream.writeObject( aObject );
            // The bytes are taken from the backing stream; the object stream is closed in the
            // finally block.
            return byteArrayOutputStream.toByteArray();
        } finally
        {
            if ( outputStream != null )
            {
                outputStream.close();
            }
        }
    }

    /*
     * 列表编码为字符串，同 ListCodec.encodeList.
     */
    public static String encodeList( java.util.List<?> aList )
    {
        // Same behaviour as ListCodec: an empty string on failure.
        return ListCodec.encodeList( aList );
    }

    /*
     * 字符串解码为列表，同 ListCodec.decodeList.
     */
    public static java.util.List<?> decodeList( String aListDataString )
    {
        // Same behaviour as ListCodec: null on failure.
        return ListCodec.decodeList( aListDataString );
    }
}
