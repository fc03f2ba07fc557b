/*
 * Written to XML as T or N, the same text as the names.
 */
package pl.gov.mpips.empatia.v4.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Yes/no answer. */
@XmlEnum
public enum TakNie {
	@XmlEnumValue("T") T,
	@XmlEnumValue("N") N
}
