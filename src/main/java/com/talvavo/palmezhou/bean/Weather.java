/*
 * Reads an XML weather and air-quality document from a stream into one Weather object using a pull
 * parser. parse walks the parser's events until the end of the document. On each start tag whose
 * name matches one of the known element names, ignoring case, it copies that element's text into
 * the matching public field. Unrecognised elements are passed over.
 */
package com.talvavo.palmezhou.bean;

import android.util.Xml;

import com.talvavo.palmezhou.AppException;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 天气预报
 * 
 * 
 */
public class Weather extends Entity {
	public String updatetime;
	public String todayamTianqi;
	public String todayamTempo;
	public String todayamWind;
	public String todaypmTianqi;
	public String todaypmTempo;
	public String todaypmWind;
	public String tomorrowamTianqi;
	public String tomorrowamTempo;
	public String tomorrowamWind;
	public String tomorrowpmTianqi;
	public String tomorrowpmTempo;
	public String tomorrowpmWind;
	public String aqiupdatetime;
	public String aqiQuality;
	public String aqiIndex;

	/**
	 * Consumes and closes the stream. If an element appears more than once, the last occurrence
	 * overwrites earlier ones.
	 */
	public static Weather parse(InputStream inputStream) throws IOException,
			AppException {
		Weather weather = new Weather();
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();
			String tag;
			while (evtType != XmlPullParser.END_DOCUMENT) {
				// This is null for TEXT and most other events (only START_TAG, END_TAG and
				// ENTITY_REF have a name), so it is only dereferenced inside the START_TAG case.
				tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase("weatherupdatetime")) {
						// nextText returns the element's text and leaves the parser on the
						// matching END_TAG, so the next() at the end of the loop moves past the
						// element. It throws if the element contains child tags.
						weather.updatetime = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("todayamtianqi")) {
						weather.todayamTianqi = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("todayamtempo")) {
						weather.todayamTempo = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("todayamwind")) {
						weather.todayamWind = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("todaypmtianqi")) {
						weather.todaypmTianqi = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("todaypmtempo")) {
						weather.todaypmTempo = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("todaypmwind")) {
						weather.todaypmWind = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("tomorrowamtianqi")) {
						weather.tomorrowamTianqi = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("tomorrowamtempo")) {
						weather.tomorrowamTempo = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("tomorrowamwind")) {
						weather.tomorrowamWind = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("tomorrowpmtianqi")) {
						weather.tomorrowpmTianqi = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("tomorrowpmtempo")) {
						weather.tomorrowpmTempo = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("tomorrowpmwind")) {
						weather.tomorrowpmWind = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("aqiupdatetime")) {
						weather.aqiupdatetime = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("quality")) {
						// These names are matched at any depth, so any quality or index element
						// anywhere in the document sets these fields.
						weather.aqiQuality = xmlParser.nextText();
					} else if (tag.equalsIgnoreCase("index")) {
						weather.aqiIndex = xmlParser.nextText();
					}
					break;
				}
				evtType = xmlParser.next();
			}

		} catch (XmlPullParserException e) {
			// Only parser errors are wrapped; an IOException from reading propagates unchanged.
			throw AppException.xml(e);
		} finally {
			// Runs on success and on failure, so callers must not reuse the stream afterwards.
			inputStream.close();
		}
		// Fields whose element never appeared stay null. For example, a document holding only
		// aqiupdatetime yields fifteen null fields.
		return weather;
	}
}
