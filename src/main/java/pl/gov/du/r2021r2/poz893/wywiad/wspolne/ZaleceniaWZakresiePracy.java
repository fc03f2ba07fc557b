/*
 * Maps each work recommendation to a code string from 1 to 5 in declaration order, for example
 * ZAKLAD_AKTYWNOSCI_ZAWODOWEJ to 3.
 */
package pl.gov.du.r2021r2.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Work recommendation of a disability ruling. */
@XmlEnum
public enum ZaleceniaWZakresiePracy {
	@XmlEnumValue("1") PRACA_NA_OTWARTYM_RYNKU,
	@XmlEnumValue("2") PRACA_W_WARUNKACH_CHRONIONYCH,
	@XmlEnumValue("3") ZAKLAD_AKTYWNOSCI_ZAWODOWEJ,
	@XmlEnumValue("4") WARSZTATY_TERAPII_ZAJECIOWEJ,
	@XmlEnumValue("5") NIEZDOLNOSC_DO_PRACY
}
