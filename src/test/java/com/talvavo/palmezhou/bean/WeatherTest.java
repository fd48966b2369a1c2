/*
 * Tests that Weather.parse reads a UTF-8 XML stream into its fields, matching tag names in any
 * letter case at any nesting depth, and that it closes the stream on success and on both failure
 * paths. A Source stream serves fixed text, records whether close was called, and can throw a
 * chosen IOException once its text runs out. This lets the tests tell a parse error, which comes
 * back wrapped in AppException, apart from a stream error, which is rethrown as is.
 */
package com.talvavo.palmezhou.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvavo.palmezhou.AppException;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	/** Hands out the given text, then ends in the given error, or in the end of the stream. */
	static class Source extends FilterInputStream {
		/**
		 * Null means the stream simply ends; otherwise this exception is thrown at end of data.
		 */
		final IOException error;
		boolean closed;

		Source(String text, IOException error) {
			super(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
			this.error = error;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			int n = super.read(b, off, len);
			// Throwing only at end of data, where the wrapped stream returns -1, lets the parser
			// consume the whole text before failing.
			if (n < 0 && error != null) {
				throw error;
			}
			return n;
		}

		@Override
		public void close() {
			// Records the call without closing the wrapped stream, so each test can assert that
			// parse closed it.
			closed = true;
		}
	}

	@Test
	public void parseReadsTagsAtAnyDepthInAnyCase() throws Exception {
		Source in = new Source("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<root><WeatherUpdateTime>2026-12-16 08:00</WeatherUpdateTime>"
				+ "<today><am><TodayAmTianqi>晴</TodayAmTianqi><todayamtempo>5℃</todayamtempo>"
				+ "<todayamwind>北风3级</todayamwind></am>"
				+ "<pm><TODAYPMTIANQI>多云</TODAYPMTIANQI></pm></today>"
				+ "<aqi><AqiUpdateTime>07:00</AqiUpdateTime><data><Quality>良</Quality>"
				+ "<index>80</index><index>95</index></data></aqi></root>", null);
		Weather weather = Weather.parse(in);
		assertEquals("2026-12-16 08:00", weather.updatetime);
		assertEquals("晴", weather.todayamTianqi);
		assertEquals("5℃", weather.todayamTempo);
		assertEquals("北风3级", weather.todayamWind);
		assertEquals("多云", weather.todaypmTianqi);
		// No todaypmtempo tag appears, so this field stays null.
		assertNull(weather.todaypmTempo);
		assertEquals("07:00", weather.aqiupdatetime);
		assertEquals("良", weather.aqiQuality);
		// Two index tags appear; the later value, 95, is expected to win.
		assertEquals("95", weather.aqiIndex);
		assertTrue(in.closed);
	}

	@Test
	public void malformedXmlEndsInAppException() throws IOException {
		// The todayamtianqi element is never closed before the root end tag, which the pull parser
		// rejects.
		Source in = new Source("<root><todayamtianqi>晴</root>", null);
		try {
			Weather.parse(in);
			fail("malformed XML was accepted");
		} catch (AppException e) {
			assertTrue(e.getCause() instanceof XmlPullParserException);
		}
		assertTrue(in.closed);
	}

	@Test
	public void streamErrorPassesThroughUnchanged() throws AppException {
		IOException error = new IOException("connection reset");
		// Well-formed so far but unterminated, so the parser reads past the text and hits the
		// injected error.
		Source in = new Source("<root><todayamtianqi>晴</todayamtianqi>", error);
		try {
			Weather.parse(in);
			fail("the stream's error was lost");
		} catch (IOException e) {
			assertSame(error, e);
		}
		assertTrue(in.closed);
	}
}
