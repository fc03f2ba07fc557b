/*
 * Maps each reason to a code string from 1 to 5 in declaration order, with INNE last at 5.
 */
package pl.gov.du.r2021r2.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Reason why an addiction is not treated. */
@XmlEnum
public enum PrzyczynyBrakuLeczenia {
	@XmlEnumValue("1") ODMOWA_LECZENIA,
	@XmlEnumValue("2") BRAK_MIEJSC_W_PLACOWKACH,
	@XmlEnumValue("3") BRAK_SKIEROWANIA,
	@XmlEnumValue("4") BRAK_SRODKOW_FINANSOWYCH,
	@XmlEnumValue("5") INNE
}
