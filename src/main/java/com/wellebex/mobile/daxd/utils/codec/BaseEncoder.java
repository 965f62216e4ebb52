/*
 * Skeleton for encoders that turn bytes into text line by line. encodeStream reads the input in
 * chunks of bytesPerLine, splits each chunk into atoms of bytesPerAtom and lets the subclass write
 * each atom. It calls hooks before a line, after a full line and at the end. encode wraps this for
 * a byte array and returns the output read as ISO-8859-1.
 */
package com.wellebex.mobile.daxd.utils.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder
{
    protected PrintStream printStream;

    /**
     * Fills buf one byte at a time and returns the count read; a value below buf.length means the
     * stream ended.
     */
    protected int readBlock(InputStream in, byte buf[]) throws IOException
    {
        int i = 0;
        for (; i < buf.length; i++)
        {
            int q = in.read();
            if (q == -1)
                return i;
            buf[i] = (byte) q;
        }
        return buf.length;
    }

    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    protected void encodeLinePrefix(OutputStream aStream, int aLength)
            throws IOException
    {}

    public String encode(byte[] buff)
    {
        ByteArrayOutputStream bOStream=new ByteArrayOutputStream();
        ByteArrayInputStream bIStream=new ByteArrayInputStream(buff);

        try
        {
            encodeStream(bIStream, bOStream);
            return bOStream.toString("8859_1");
        }
        catch (Exception exception)
        {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    protected void endEncoding(OutputStream aStream)
            throws IOException
    {}

    /**
     * Writes a line separator through printStream, which exists only after beginEncoding has run.
     */
    protected void encodeLineEnd(OutputStream aStream)
            throws IOException
    {
        printStream.println();
    }

    public void encodeStream(InputStream inputStream, OutputStream anOutputStream)
            throws IOException
    {
        byte data[] = new byte[bytesPerLine()];
        int count = 0;
        beginEncoding(anOutputStream);
        do
        {
            count = readBlock(inputStream, data);
            // An input that is an exact multiple of bytesPerLine ends with a line end, then this
            // empty read.
            if (count == 0)
                break;
            encodeLinePrefix(anOutputStream, count);
            for (int off0 = 0; off0 < count; off0 += bytesPerAtom())
            {
                // With 3-byte atoms and 57-byte lines, 100 bytes give one line of 19 atoms plus a
                // line end, then 43 bytes as 14 atoms and a 1-byte atom.
                int i = off0 + bytesPerAtom() > count ? count - off0
                        : bytesPerAtom();
                encodeAtom(anOutputStream, data, off0, i);
            }

            if (count < bytesPerLine())
                break;
            encodeLineEnd(anOutputStream);
        }
        while (true);
        endEncoding(anOutputStream);
    }

    protected abstract void encodeAtom(OutputStream aStream, byte someBytes[],
                                       int aStart, int aLength)
            throws IOException;

    protected void beginEncoding(OutputStream aStream)
            throws IOException
    {
        printStream = new PrintStream(aStream);
    }
}
