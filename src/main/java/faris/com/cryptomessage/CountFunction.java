/*
 * Declares an empty public class with no fields or methods.
 */
package faris.com.cryptomessage;

public class CountFunction {
}
