/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvelor.core;

public final class ReservedIds {
}
