package pl.gov.du.r2021.poz893.wywiad.wspolne;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** Marital status, in the male and female forms of the forms. */
@XmlEnum
public enum StanCywilny {
	@XmlEnumValue("1") KAWALER,
	@XmlEnumValue("2") PANNA,
	@XmlEnumValue("3") ZONATY,
	@XmlEnumValue("4") ZAMEZNA,
	@XmlEnumValue("5") WDOWIEC,
	@XmlEnumValue("6") WDOWA,
	@XmlEnumValue("7") ROZWIEDZIONY,
	@XmlEnumValue("8") ROZWIEDZIONA
}
