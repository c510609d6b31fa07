package com.mt.airad;

class Base64Encoder extends Coder {

    private static final byte STANDARD_ALPHABET[] =
    {
        65, 66, 67, 68, 69, 70, 71, 72, 73, 74,
        75, 76, 77, 78, 79, 80, 81, 82, 83, 84,
        85, 86, 87, 88, 89, 90, 97, 98, 99, 100,
        101, 102, 103, 104, 105, 106, 107, 108, 109, 110,
        111, 112, 113, 114, 115, 116, 117, 118, 119, 120,
        121, 122, 48, 49, 50, 51, 52, 53, 54, 55,
        56, 57, 43, 47
    };
    private static final byte URL_SAFE_ALPHABET[] =
    {
        65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 
        75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 
        85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 
        101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 
        111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 
        121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 
        56, 57, 45, 95
    };
    protected static final int LINE_GROUP_SIZE = 19;
    protected final boolean padding;
    protected final boolean lineBreaks;
    protected final boolean carriageReturn;
    private final byte alphabet[];
    private final byte tailBuffer[];
    int tailLength;
    private int lineCount;

    @Override
    protected int maxOutputLength(int input)
    {
        return (input * 8) / 5 + 10;
    }

    @Override
    protected boolean process(byte input[], int offset, int available, boolean finish)
    {
        byte alphabet[] = this.alphabet;
        byte output[] = buffer;
        int outputIndex = 0;
        int lineCount = this.lineCount;
        int end = offset + available;
        boolean flag = false;
        int bits = -1;
        int currentOffset = offset;
        offset = bits;
        switch(tailLength)
        {
        default:
            break;

        case 1: // '\001'
            if(currentOffset + 2 <= end)
            {
                offset = (tailBuffer[0] & 0xff) << 16;
                int i = currentOffset + 1;
                offset |= (input[currentOffset] & 0xff) << 8;
                currentOffset = i + 1;
                offset |= input[i] & 0xff;
                tailLength = 0;
                flag = true;
            }
            break;

        case 2: // '\002'
            if(currentOffset + 1 <= end)
            {
                offset = (tailBuffer[0] & 0xff) << 16 | (tailBuffer[1] & 0xff) << 8;
                int j = currentOffset + 1;
                offset |= input[currentOffset] & 0xff;
                currentOffset = j;
                tailLength = 0;
                flag = true;
            }
            break;
        }
        if(flag)
        {
            int c0 = outputIndex + 1;
            output[outputIndex] = alphabet[offset >> 18 & 0x3f];
            int c1 = c0 + 1;
            output[c0] = alphabet[offset >> 12 & 0x3f];
            int c2 = c1 + 1;
            output[c1] = alphabet[offset >> 6 & 0x3f];
            int c3 = c2 + 1;
            output[c2] = alphabet[offset & 0x3f];
            outputIndex = c3;
            lineCount--;
            if(lineCount == 0)
            {
                if(carriageReturn)
                {
                    output[outputIndex] = 13;
                    outputIndex++;
                }
                output[outputIndex] = 10;
                outputIndex++;
                lineCount = LINE_GROUP_SIZE;
            }
        }
        for(; currentOffset + 3 <= end; currentOffset += 3)
        {
            int i = (input[currentOffset] & 0xff) << 16 | (input[currentOffset + 1] & 0xff) << 8 | input[currentOffset + 2] & 0xff;
            output[outputIndex] = alphabet[i >> 18 & 0x3f];
            output[outputIndex + 1] = alphabet[i >> 12 & 0x3f];
            output[outputIndex + 2] = alphabet[i >> 6 & 0x3f];
            output[outputIndex + 3] = alphabet[i & 0x3f];
            outputIndex += 4;
            lineCount--;
            if(lineCount == 0)
            {
                if(carriageReturn)
                {
                    output[outputIndex] = 13;
                    outputIndex++;
                }
                output[outputIndex] = 10;
                outputIndex++;
                lineCount = LINE_GROUP_SIZE;
            }
        }

        if(finish)
        {
            if(currentOffset - tailLength == end - 1)
            {
                int saved;
                if(tailLength > 0)
                {
                    saved = tailBuffer[0];
                    tailLength--;
                } else
                {
                    saved = input[currentOffset];
                    currentOffset++;
                }
                int i = (saved & 0xff) << 4;
                int c0 = outputIndex + 1;
                output[outputIndex] = alphabet[i >> 6 & 0x3f];
                int c1 = c0 + 1;
                output[c0] = alphabet[i & 0x3f];
                outputIndex = c1;
                if(padding)
                {
                    c0 = outputIndex + 1;
                    output[outputIndex] = 61;
                    c1 = c0 + 1;
                    output[c0] = 61;
                    outputIndex = c1;
                }
                if(lineBreaks)
                {
                    if(carriageReturn)
                    {
                        output[outputIndex] = 13;
                        outputIndex++;
                    }
                    output[outputIndex] = 10;
                    outputIndex++;
                }
            } else
            {
                int i;
                if(currentOffset - tailLength == end - 2)
                {
                    // number of bytes taken from the tail buffer
                    int taken = 0;
                    if(tailLength > 1)
                    {
                        i = tailBuffer[taken++];
                    } else
                    {
                        i = input[currentOffset];
                        currentOffset++;
                    }
                    int j = (i & 0xff) << 10;
                    if(tailLength > 0)
                    {
                        i = tailBuffer[taken++];
                    } else
                    {
                        i = input[currentOffset];
                        currentOffset++;
                    }
                    i = j | (i & 0xff) << 2;
                    tailLength -= taken;
                    int c0 = outputIndex + 1;
                    output[outputIndex] = alphabet[i >> 12 & 0x3f];
                    int c1 = c0 + 1;
                    output[c0] = alphabet[i >> 6 & 0x3f];
                    int c2 = c1 + 1;
                    output[c1] = alphabet[i & 0x3f];
                    outputIndex = c2;
                    if(padding)
                    {
                        output[outputIndex] = 61;
                        outputIndex++;
                    }
                    if(lineBreaks)
                    {
                        if(carriageReturn)
                        {
                            output[outputIndex] = 13;
                            outputIndex++;
                        }
                        output[outputIndex] = 10;
                        outputIndex++;
                    }
                } else
                if(lineBreaks && outputIndex > 0 && lineCount != LINE_GROUP_SIZE)
                {
                    if(carriageReturn)
                    {
                        output[outputIndex] = 13;
                        outputIndex++;
                    }
                    output[outputIndex] = 10;
                    outputIndex++;
                }
            }
            assert tailLength == 0;
            assert currentOffset == end;
        } else
        if(currentOffset == end - 1)
            tailBuffer[tailLength++] = input[currentOffset];
        else
        if(currentOffset == end - 2)
        {
            tailBuffer[tailLength++] = input[currentOffset];
            tailBuffer[tailLength++] = input[currentOffset + 1];
        }
        state = outputIndex;
        this.lineCount = lineCount;
        return true;
    }

    protected Base64Encoder(int flags, byte output[])
    {
        buffer = output;
        padding = (flags & 1) == 0;
        lineBreaks = (flags & 2) == 0;
        carriageReturn = (flags & 4) != 0;
        alphabet = (flags & 8) != 0 ? URL_SAFE_ALPHABET : STANDARD_ALPHABET;
        tailBuffer = new byte[2];
        tailLength = 0;
        lineCount = lineBreaks ? LINE_GROUP_SIZE : 0xffffffff;
    }
}
