package pl.ixranix.otm.model;

/**
 * Modules that a licence can enable.
 */
public enum Modul {
  E_OPIEKA
}
