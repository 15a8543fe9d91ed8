/*
 * Declares an empty class with no fields or methods.
 */
package de.calbenor.motdmanager.misc;

public class Motd {

}
