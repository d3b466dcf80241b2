/* A small replacement for Firebase Realtime Database (see README.md). */
package com.google.firebase.database;

/**
 * Carries no code or message, unlike the real error.
 */
public class DatabaseError {
}
