package app.di2;

/**
 * Declares no members of its own, so everything a caller can use comes from ex.b_2 and its nested
 * builder.
 */
public interface BusinessProfileVerificationSubcomponent extends ex.b_2 {
  interface Builder extends ex.b_2.a_2 { }
}
