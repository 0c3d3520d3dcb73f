/*
 * An empty type with no fields or methods.
 */
package com.telnonor.save.my.bloody.valentine.platform;

public class GameStats {
}
