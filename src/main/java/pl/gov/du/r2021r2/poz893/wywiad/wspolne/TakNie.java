/*
 * Each constant marshals to and from its own one-letter string.
 */
package pl.gov.du.r2021r2.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Yes or no answer. */
@XmlEnum
public enum TakNie {
	@XmlEnumValue("T") T,
	@XmlEnumValue("N") N
}
