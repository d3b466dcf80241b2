/* A small replacement for Firebase Realtime Database (see README.md): the members the app calls. */
package com.google.firebase.database;

public class DatabaseError {
}
