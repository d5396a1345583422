/* Stand-in for ML Kit's MlKitException (its decoder is native, can't run here): never thrown. */
package com.google.mlkit.common;

public class MlKitException extends Exception {
}
