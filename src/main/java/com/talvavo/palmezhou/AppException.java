package com.talvavo.palmezhou;

/**
 * 应用程序异常
 * 
 * 
 */
public class AppException extends Exception {

	private AppException(Exception e) {
		super(e);
	}

	/**
	 * Wraps an XML parse error; the error is the cause.
	 */
	public static AppException xml(Exception e) {
		return new AppException(e);
	}
}
