/*
 * Unchecked wrapper for print-device failures, created only within this package.
 */
package wawo.print;

public class PrintException extends RuntimeException {
    
    PrintException(Throwable ex) {
        super(ex);
    }
    
}
