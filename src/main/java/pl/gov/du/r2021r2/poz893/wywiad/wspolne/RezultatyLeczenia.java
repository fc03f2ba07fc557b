/*
 * Maps each treatment result to a code string from 1 to 5 in declaration order, for example NAWROT
 * to 3.
 */
package pl.gov.du.r2021r2.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Result of addiction treatment. */
@XmlEnum
public enum RezultatyLeczenia {
	@XmlEnumValue("1") UTRZYMANIE_ABSTYNENCJI,
	@XmlEnumValue("2") OGRANICZENIE_UZALEZNIENIA,
	@XmlEnumValue("3") NAWROT,
	@XmlEnumValue("4") PRZERWANIE_LECZENIA,
	@XmlEnumValue("5") BRAK_POPRAWY
}
