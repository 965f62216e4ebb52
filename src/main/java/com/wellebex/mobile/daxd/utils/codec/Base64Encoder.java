/*
 * Supplies the atom and line sizes that BaseEncoder uses, plus the atom step: each call turns up
 * to three input bytes into four characters from PEM_ARRAY. A one-byte atom ends with "==" and a
 * two-byte atom ends with "=", which is how BaseEncoder's last short atom gets padded.
 */
package com.wellebex.mobile.daxd.utils.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 (RFC 2045 alphabet) on top of BaseEncoder: 3 bytes per atom, 57 bytes (76 chars) per line,
 * '=' padding.
 */
public class Base64Encoder extends BaseEncoder
{
    private static final char[] PEM_ARRAY = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };

    @Override
    protected int bytesPerAtom()
    {
        return 3;
    }

    @Override
    protected int bytesPerLine()
    {
        return 57;
    }

    @Override
    protected void encodeAtom(OutputStream aStream, byte[] data, int offset, int len)
            throws IOException
    {
        byte a = data[offset];
        byte b = len > 1 ? data[offset + 1] : 0;
        byte c = len > 2 ? data[offset + 2] : 0;
        // Bytes are sign-extended to int before shifting, so each mask keeps only the wanted 6
        // bits; e.g. "Man" (0x4D 0x61 0x6E) yields the indexes 19, 22, 5 and 46, which gives
        // "TWFu".
        aStream.write(PEM_ARRAY[(a >>> 2) & 0x3F]);
        aStream.write(PEM_ARRAY[((a << 4) & 0x30) + ((b >>> 4) & 0x0F)]);
        if (len == 1)
        {
            aStream.write('=');
            aStream.write('=');
            return;
        }
        aStream.write(PEM_ARRAY[((b << 2) & 0x3C) + ((c >>> 6) & 0x03)]);
        if (len == 2)
        {
            aStream.write('=');
            return;
        }
        aStream.write(PEM_ARRAY[c & 0x3F]);
    }
}
