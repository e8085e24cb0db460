/*
 * IOException for parse failures; each constructor keeps only the message and cause and drops the
 * ExtractorInput and position arguments.
 */
package app.media;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public class ParsingException extends IOException
{
    public ParsingException(String msg, ExtractorInput extractorInput, int lastPosition)
    {
        super(msg);
    }

    public ParsingException(IOException e, ExtractorInput extractorInput, int lastPosition)
    {
        super(e);
    }

    public ParsingException(String msg, IOException e, ExtractorInput extractorInput, int lastPosition)
    {
        super(msg, e);
    }
}
