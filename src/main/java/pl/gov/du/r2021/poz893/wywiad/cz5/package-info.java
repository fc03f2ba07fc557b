/**
 * Qualifies this package's elements under its own namespace and converts every LocalDate field
 * through AdapterDaty, so dates convert alike.
 */
@XmlSchema(namespace = "http://www.du.gov.pl/r2021/poz893/wywiad/cz5", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlJavaTypeAdapter(value = AdapterDaty.class, type = LocalDate.class)
package pl.gov.du.r2021.poz893.wywiad.cz5;

import java.time.LocalDate;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import pl.ixranix.otm.converters.AdapterDaty;
