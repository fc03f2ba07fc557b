package pl.ixranix.otm.model;

/**
 * Regulation versions of the interview forms, oldest first; the last one is the default.
 */
public enum Rozporzadzenie {
  WDU20160001406,
  WDU20210000893,
  WDU20210000893_R2
}
