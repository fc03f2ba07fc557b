/*
 * Maps kinship constants to two-digit, zero-padded strings, so the XML carries 01 for MAZ, not 1.
 */
package pl.gov.du.r2021.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Kinship to the applicant. */
@XmlEnum
public enum StopienPokrewienstwa {
	@XmlEnumValue("01") MAZ,
	@XmlEnumValue("02") ZONA,
	@XmlEnumValue("03") SYN,
	@XmlEnumValue("04") CORKA,
	@XmlEnumValue("05") OJCIEC,
	@XmlEnumValue("06") MATKA,
	@XmlEnumValue("07") WNUK,
	@XmlEnumValue("08") WNUCZKA
}
