/*
 * Parses an AVC decoder configuration record into its parameter-set NAL units, the NAL
 * length-field size and the pixel aspect ratio. parse reads the header bytes, then the sequence
 * and picture parameter sets in that order through parseNalUnit, which advances the shared read
 * position of the same ParsableByteArray. Only the first sequence parameter set is decoded, to get
 * the pixel aspect ratio.
 */
package app.media;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.NalUnitUtil.SpsData;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

/**
 * AVC configuration data.
 */

public final class AvcConfig
{
    public final List<byte[]> nalUnits;
    public final int nalUnitLengthSize;
    public final float pixelAspectRatio;
    
    public AvcConfig(List<byte[]> csdBuffers, int nalUnitLengthSize, int width, int height, float pixelWidthHeightRatio)
    {
        this.nalUnits = csdBuffers;
        this.nalUnitLengthSize = nalUnitLengthSize;
        this.pixelAspectRatio = pixelWidthHeightRatio;
    }
    
    public static AvcConfig parse(ParsableByteArray data) throws ParserException
    {
        float pixelWidthHeightRatio;
        int nalUnitLengthSize;
        int numSequenceParameterSets;
        
        try
        {
            // Skips the four leading header bytes so the read position lands on the length-size
            // byte.
            data.skipBytes(4);
            // Only the low two bits hold the length size minus one, so a byte of 0xFF gives 3 + 1
            // = 4.
            nalUnitLengthSize = (data.readUnsignedByte() & 3) + 1;
            // A size of 3 raises IllegalStateException, which the catch below does not turn into a
            // ParserException.
            if (nalUnitLengthSize == 3)
                throw new IllegalStateException();
            
            List<byte[]> csdBuffers = new ArrayList<>();
            // Only the low five bits count the sets, so 0xE1 gives 1.
            numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            
            for (int i = 0; i < numSequenceParameterSets; ++i)
            {
                csdBuffers.add(parseNalUnit(data));
            }
            
            int numPictureParameterSets = data.readUnsignedByte();
            
            for (int i = 0; i < numPictureParameterSets; ++i)
            {
                csdBuffers.add(parseNalUnit(data));
            }
            
            int width = -1;
            int height = -1;
            byte[] nalUnitData;
            SpsData spsData;

            // Stays 1.0 when the record holds no sequence parameter set.
            pixelWidthHeightRatio = 1.0f;
            
            if (numSequenceParameterSets > 0)
            {
                nalUnitData = csdBuffers.get(0);
                // Parsing starts after the start-code prefix that buildNalUnit put in front of the
                // unit.
                spsData = NalUnitUtil.parseSpsNalUnit(nalUnitData, NalUnitUtil.NAL_START_CODE.length, nalUnitData.length);
                width = spsData.width;
                height = spsData.height;
                pixelWidthHeightRatio = spsData.pixelWidthAspectRatio;
            }

            return new AvcConfig(csdBuffers, nalUnitLengthSize, width, height, pixelWidthHeightRatio);
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            // Reading past the end of the data ends up here and is reported as a ParserException.
            throw new ParserException("Error parsing AVC config", ex);
        }
    }
    
    /**
     * Reads a 16-bit length, then copies that many bytes behind a start-code prefix and moves past
     * them; a length of 16 moves the position 18 bytes in all.
     */
    public static byte[] parseNalUnit(ParsableByteArray data)
    {
        int length = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(length);
        return CodecSpecificDataUtil.buildNalUnit(data.getData(), offset, length);
    }
}
