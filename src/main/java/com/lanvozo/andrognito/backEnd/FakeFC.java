/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.lanvozo.andrognito.backEnd;

public class FakeFC {
}
