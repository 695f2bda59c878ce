/*
 * Builds a vector image from an XML resource parser: a builder is created from the root element,
 * then each following parser event goes to parseElement until the end, with the flags each call
 * returns passed into the next. The result pairs the built image with the parser state's flags
 * OR'd with extraFlags.
 */
package ui.resources;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import vector.VectorImage;
import vectorxml.VectorXmlParser;
import vectorxml.XmlParserState;

public abstract class VectorResources {
    public static final ImageVectorHolder.VectorResult loadVectorResource(Resources.Theme theme, Resources resources, XmlResourceParser xmlParser, int extraFlags) {
        try {
            AttributeSet attributeSet = Xml.asAttributeSet(xmlParser);
            XmlParserState xmlParserState = new XmlParserState(xmlParser, 0, 2, null);
            VectorImage.VectorBuilder builder = VectorXmlParser.createBuilder(xmlParserState, resources, theme, attributeSet);
            int parsingFlags = 0;
            while (!VectorXmlParser.isEnd(xmlParser)) {
                parsingFlags = VectorXmlParser.parseElement(xmlParserState, resources, attributeSet, theme, builder, parsingFlags);
                xmlParser.next();
            }
            return new ImageVectorHolder.VectorResult(builder.build(), xmlParserState.getFlags() | extraFlags);
        } catch (Throwable thrown) {
            // rethrow never returns, and this throw ends the method's flow; any checked parser
            // exception reaches the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    // rethrows checked parser exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
