/*
 * Spring bean that stores in Autoryzacja the digest ProducentSkrotow.skrot returns for the part 7
 * Wywiad.
 */
package pl.gov.mpips.empatia.v4.wywiad.wspolne;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument;
import pl.ixranix.otm.beans.ProducentSkrotow;

/** Refreshes the checksum of a part 7 interview. */
@Component
public class Updater {
	@Autowired
	private ProducentSkrotow producentSkrotow;

	public void update(Dokument dokument) {
		// Needs trescDokumentu, wywiad and autoryzacja set; only the Wywiad is passed, so a status
		// change in daneDokumentu leaves the digest input unchanged.
		dokument.getTrescDokumentu().getAutoryzacja().setSumaKontrolna(producentSkrotow.skrot(dokument.getTrescDokumentu().getWywiad()));
	}
}
