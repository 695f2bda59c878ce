/*
 * Empty interface in the dependency-injection package that declares no methods.
 */
package app.di2;

public interface DialogStyleProvider {
}
