/*
 * Binds a root Dokument element in this part's namespace that holds only document data, through
 * Lombok accessors.
 */
package pl.gov.du.r2021.poz893.wywiad.cz6;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;

/** Part 6 of the family interview (2021). */
@XmlRootElement(name = "Dokument")
public class Dokument {
	@Getter @Setter
	private DaneDokumentu daneDokumentu;
}
