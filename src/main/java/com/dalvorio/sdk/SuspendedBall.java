/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalvorio.sdk;

public class SuspendedBall {

}
