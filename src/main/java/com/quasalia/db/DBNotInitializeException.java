package com.quasalia.db;

/**
 * Thrown when the app database helper could not be created (DatabaseManager.getDatabase) or its
 * tables could not be set up (DatabaseHelper).
 */
public class DBNotInitializeException extends Exception {

	public DBNotInitializeException(String message) {
		super(message);
	}
}
