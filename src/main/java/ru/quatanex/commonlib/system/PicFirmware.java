/*
 * Parses Intel HEX records into separate memory images: program data, configuration bits, EEPROM
 * and user ID. loadFromHex allocates each area filled with 0xFF, then feeds the lines in order to
 * parseLine. parseLine checks each record, writes its data bytes into whichever array the last
 * extended-address record selected through the shared Wrapper, and returns false at the
 * end-of-file record. Afterwards trailing 0xFF bytes are trimmed from program data and EEPROM, and
 * an area left entirely 0xFF becomes null.
 */
package ru.quatanex.commonlib.system;

import java.util.ArrayList;
import java.util.Arrays;

public class PicFirmware {

    public byte[] mData;
    public byte[] mConfigBits;
    public byte[] mEEPROM;
    public byte[] mUserID;
    // Where the current segment starts in mData: extended address base 1 or 2 times 64 KB, else 0.
    private int mSegmentStart;

    private byte[] createEmptyBlock(int size)
    {
        byte[] newBlock = new byte[size];
        // Bytes that no record writes stay 0xFF, which the trimming in loadFromHex treats as
        // empty.
        Arrays.fill(newBlock, (byte)0xff);
        return newBlock;
    }
    private boolean parseLine(String line, Wrapper<byte[]> wMem) throws Exception
    {
        // 256 slots easily hold the at most 21 bytes a valid line can carry.
        int[] parsed = new int[256];

        // A record is ':' followed by hex pairs; 11 to 43 characters means 5 to 21 bytes, that is
        // count, two address bytes, type, checksum and up to 16 data bytes.
        if((line.charAt(0) != ':') ||
                (line.length() % 2 != 1) ||
                (line.length() < 11) ||
                (line.length() > 43))
            throw new Exception();

        int checkSum = 0;
        for(int i =  0; i < (line.length() - 1) / 2; i++)
        {
            parsed[i] = Integer.parseInt(line.substring(1 + (2 * i), 1 + (2 * i) + 2), 16);
            checkSum += parsed[i];
        }

        // All bytes including the checksum must sum to 0 mod 256; for :00000001FF,
        // 0x00+0x00+0x00+0x01+0xFF = 0x100, whose low byte is 0.
        if((checkSum & 0xff) != 0)
            throw new Exception();

        int byteCount = parsed[0];
        // The address field is big-endian.
        int offset = (parsed[1] << 8) | parsed[2];
        int type = parsed[3];

        switch(type)
        {
            case 0:
                for(int i = 0; i < byteCount; i++)
                {
                    // The 16-bit offset indexes the selected array from the segment's start; past
                    // its end this throws ArrayIndexOutOfBoundsException.
                    wMem.getRef()[mSegmentStart + offset + i] = (byte)parsed[4 + i];
                }
                break;
            case 1:
                return false;
            // Extended linear address record: its two data bytes give the upper 16 bits of later
            // addresses.
            case 4:
                if(byteCount != 2)
                    throw new Exception();
                int base = (parsed[4] << 8) | parsed[5];
                // Only program data uses a nonzero start; the other areas are indexed by the
                // offset alone.
                mSegmentStart = 0;
                // Bases 0 to 2 pick a 64 KB segment of mData, so base 2 starts at 2 << 16 =
                // 131072; each other listed base selects one of the smaller arrays.
                switch(base) {
                    case 0x0000:
                    case 0x0001:
                    case 0x0002:
                        wMem.setRef(mData);
                        mSegmentStart = base << 16;
                        break;
                    case 0x0030:
                        wMem.setRef(mConfigBits);
                        break;
                    case 0x0020:
                        wMem.setRef(mUserID);
                        break;
                    case 0x00f0:
                        wMem.setRef(mEEPROM);
                        break;
                    default:
                        throw new Exception();
                }
                break;
            default:
                throw new Exception();
        }
        return true;
    }
    public void loadFromHex(ArrayList<String> lines) throws Exception {
        // Three 64 KB segments, matching the three bases parseLine accepts for program data.
        mData = createEmptyBlock(3 * 65536);
        mSegmentStart = 0;
        mConfigBits = createEmptyBlock(14);
        mEEPROM = createEmptyBlock(1024);
        mUserID = createEmptyBlock(8);

        Wrapper<byte[]> wMem = new Wrapper<>(mData);
        // Runs until parseLine returns false at the end record; running out of lines first throws,
        // and an empty list throws IndexOutOfBoundsException from get(0).
        for(int i = 0; parseLine(lines.get(i), wMem); i++)
            if((i + 1) >= lines.size())
                throw new Exception();

        int lastNonZero = mData.length - 1;
        while((lastNonZero >= 0) && (mData[lastNonZero] == (byte)0xff))
            lastNonZero--;
        if(lastNonZero < 0) {
            mData = null;
        } else {
            // The length rounds up to a multiple of 256: a last byte other than 0xFF at index
            // 0x1234 gives (0x1234 | 0xFF) + 1 = 0x1300.
            byte[] newData = new byte[(lastNonZero | 0xff) + 1];
            System.arraycopy(mData, 0, newData, 0, newData.length);
            mData = newData;
        }

        lastNonZero = mEEPROM.length - 1;
        while((lastNonZero >= 0) && (mEEPROM[lastNonZero] == (byte)0xff))
            lastNonZero--;

        if(lastNonZero < 0) {
            mEEPROM = null;
        } else {
            // EEPROM is cut right after its last byte other than 0xFF, with no rounding.
            byte[] newData = new byte[lastNonZero + 1];
            System.arraycopy(mEEPROM, 0, newData, 0, newData.length);
            mEEPROM = newData;
        }
    }

}
