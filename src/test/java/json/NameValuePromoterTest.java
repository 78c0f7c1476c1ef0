package json;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

/** NameValuePromoter over the app's JsonReader: an object member's name read as a string value. */
public class NameValuePromoterTest {
    @Test
    public void nameRightAfterBeginObjectIsReadAsAValue() throws Exception {
        JsonReader reader = new JsonReader(new StringReader("{\"alarm\":7}"));
        reader.beginObject();

        new NameValuePromoter().promoteNameToValue(reader);

        assertEquals("alarm", reader.nextString());
        assertEquals(7, reader.nextInt());
        reader.endObject();
    }
}
