/*
 * Declares an empty public class that has no fields or methods.
 */
package SymeVio;

public class CodePages {
}
