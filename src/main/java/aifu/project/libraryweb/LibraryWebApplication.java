/*
 * Boots the Spring application, scanning JPA entities from the shared common_domain package rather
 * than this one's, and turning on processing of scheduled methods.
 */
package aifu.project.libraryweb;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EntityScan("aifu.project.common_domain")
@EnableScheduling
public class LibraryWebApplication {

    public static void main(String[] args) {
        SpringApplication.run(LibraryWebApplication.class, args);
    }
}
