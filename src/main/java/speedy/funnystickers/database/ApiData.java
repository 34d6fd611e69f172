/*
 * ObjectBox entity holding one raw JSON string under a numeric id.
 */
package speedy.funnystickers.database;

import io.objectbox.annotation.Entity;

@Entity
public class ApiData
{
    public long id;

    public String jsonData;

}
