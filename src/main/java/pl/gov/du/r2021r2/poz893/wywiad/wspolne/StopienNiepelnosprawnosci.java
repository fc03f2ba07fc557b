/*
 * Codes run from 1 to 3, from ZNACZNY to LEKKI, as written in XML.
 */
package pl.gov.du.r2021r2.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Degree of disability. */
@XmlEnum
public enum StopienNiepelnosprawnosci {
	@XmlEnumValue("1") ZNACZNY,
	@XmlEnumValue("2") UMIARKOWANY,
	@XmlEnumValue("3") LEKKI
}
