/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package com.cydevia.groz.mygrozbeckert.main;

public class DataUpdateEvent {
}
